package rom;

/** The device's ROM: maker, brand, ROM family code (type) and its version. */
public class RomInfo {
    public String manufacturer;
    public String brand;
    public int type;
    public String version;
    public String rawVersion;

    /** True when the brand or the manufacturer is one of the names, in any case. */
    public boolean matchesBrand(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(brand) || name.equalsIgnoreCase(manufacturer)) {
                return true;
            }
        }
        return false;
    }
}

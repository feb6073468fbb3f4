package attribution;

import com.vivo.unionsdk.k.e_2;
import com.vivo.unionsdk.r.DataParser;
import com.vivo.unionsdk.r.h_2;

import org.json.JSONObject;

/**
 * Reads the attribution reply ({"code", "msg", "channel"}) into the channel entity; a missing
 * channel stays empty.
 */
public final class AttributionParser implements DataParser {
    @Override
    public h_2 parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        return new e_2(json.optInt("code", -1), json.optString("msg"), json.optString("channel"));
    }
}

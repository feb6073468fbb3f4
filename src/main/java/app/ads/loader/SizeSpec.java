/*
 * Mutable size holder with a fixed width. clone makes a shallow field copy, and if that fails it
 * falls back to a new SizeSpec with only the width set and height and scale left at zero.
 */
package app.ads.loader;

public final class SizeSpec implements Cloneable {
   public int height;
   public int scale;
   public final int width;

   public SizeSpec(int width) {
      this.width = width;
   }

   @Override
   public final Object clone() {
      Object copy;
      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         copy = new SizeSpec(this.width);
      }

      return copy;
   }
}

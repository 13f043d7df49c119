/*
 * Holds one ItemInfo; the setter is package-private, though the field itself is public.
 */
package com.baidu.platform.comapi.map;

public class ItemContainer {
   public ItemInfo holder;

   public ItemInfo getHolder() {
      return this.holder;
   }

   void setHolder(ItemInfo holder) {
      this.holder = holder;
   }
}

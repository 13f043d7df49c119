/*
 * An ArrayList that tells a MapView2.ListListener about items going in and out. add, addAll,
 * remove by object, removeAll, retainAll and clear notify before the list changes, while remove by
 * index notifies afterwards with the element actually removed. Without a listener it behaves as a
 * plain ArrayList, except that add and remove by object refuse null.
 */
package com.baidu.platform.comapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ObservableList<E> extends ArrayList<E> {
   private MapView2.ListListener listener = null;

   /**
    * A null item is refused with false and no notification.
    */
   public boolean add(E item) {
      if(item == null) {
         return false;
      } else {
         if(this.listener != null) {
            this.listener.onAdd(item);
         }

         return super.add(item);
      }
   }

   public boolean addAll(Collection<? extends E> items) {
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         if(this.listener != null) {
            this.listener.onAdd(item);
         }
      }

      return super.addAll(items);
   }

   public void clear() {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         if(this.listener != null) {
            this.listener.onRemove(item);
         }
      }

      super.clear();
   }

   public void setListener(MapView2.ListListener listener) {
      this.listener = listener;
   }

   /**
    * Notifies only for a non-null removed element.
    */
   public E remove(int index) {
      E removed = super.remove(index);
      if(this.listener != null && removed != null) {
         this.listener.onRemove(removed);
      }

      return removed;
   }

   /**
    * The listener hears of the item before removal is attempted, whether or not the list holds it.
    */
   public boolean remove(Object item) {
      if(item == null) {
         return false;
      } else {
         if(this.listener != null) {
            this.listener.onRemove(item);
         }

         return super.remove(item);
      }
   }

   /**
    * Notifies for every element of the argument, present in the list or not.
    */
   public boolean removeAll(Collection<?> items) {
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         if(this.listener != null) {
            this.listener.onRemove(item);
         }
      }

      return super.removeAll(items);
   }

   /**
    * Only elements absent from items are reported, matching what retainAll removes.
    */
   public boolean retainAll(Collection<?> items) {
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         if(this.listener != null && !items.contains(item)) {
            this.listener.onRemove(item);
         }
      }

      return super.retainAll(items);
   }
}

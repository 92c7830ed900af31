/*
 * Process-wide singleton that maps each class to a value of type lp, built on first request by the
 * ko instance held in the ls field and cached in a concurrent map; the instance overload looks up
 * the object's runtime class.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class ll {
   private static final ll ぁ = new ll();
   private final ConcurrentMap<Class<?>, lp<?>> 〹 = new ConcurrentHashMap();
   private final ls 〩 = new ko();

   public static ll ぁ() {
      return ぁ;
   }

   // Returns the cached schema for the class, creating and caching it on first use
   public final <T> lp<T> ぁ(Class<T> messageType) {
      jw.ぁ(messageType, "messageType");
      lp cached = this.〹.get(messageType);
      lp schema;
      if(cached != null) {
         schema = cached;
      } else {
         schema = this.〩.ぁ(messageType);
         jw.ぁ(messageType, "messageType");
         jw.ぁ(schema, "schema");
         // putIfAbsent settles a race between threads building the same entry: whoever stores
         // first wins, the loser's value is dropped and the stored one returned, so all callers
         // share one value per class.
         cached = this.〹.putIfAbsent(messageType, schema);
         if(cached != null) {
            return cached;
         }
      }

      return schema;
   }

   public final <T> lp<T> ぁ(T message) {
      return this.ぁ((Class<T>)message.getClass());
   }

   private ll() {
   }
}

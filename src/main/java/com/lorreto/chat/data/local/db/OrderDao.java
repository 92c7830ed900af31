package com.lorreto.chat.data.local.db;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.u3025;
import io.reactivex.rxjava3.core.u303c;

import java.util.List;

public interface OrderDao {

    u303c<Order> findOrderById(String id);

    /**
     * Matches orders on both a status value and a user id.
     */
    u303c<List<Order>> findOrders(int status, String userId);

    Completable insertOrder(Order order);

    u3025<Integer> updateOrder(Order order);
}

package com.lorreto.chat.data.local.db;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface OrderDao {

    Maybe<Order> getByOrderId(String orderId);

    /**
     * Matches orders on both a status value and an order type ("web", "google").
     */
    Maybe<List<Order>> getByStatusAndType(int status, String type);

    Completable insert(Order order);

    Single<Integer> update(Order order);
}

/*
 * Label with an integer order; compareTo casts its argument to OrderedItem and sorts ascending by
 * order.
 */
package com.talvefen.saswell.model.domain;

public class OrderedItem implements Comparable {
    public String label;
    public int order;

    public int compareOrder(OrderedItem other) {
        return this.order - other.order;
    }

    @Override
    public int compareTo(Object another) {
        return compareOrder((OrderedItem) another);
    }
}

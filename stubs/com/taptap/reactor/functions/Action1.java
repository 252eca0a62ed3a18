// Replacement for TapTap's reactor library: a one-argument action.
package com.taptap.reactor.functions;

public interface Action1<T> {
    void call(T t);
}

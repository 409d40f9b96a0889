package com.ak.torch.base.event.observer;

/**
 * A notification: its payload and the tag observers are matched by.
 */
public class AkObserverObject {
    public Object obj;
    public Object tag;

    public AkObserverObject(Object obj, Object tag) {
        this.obj = obj;
        this.tag = tag;
    }
}

// Stand-in for Paper's LifecycleEventType: a key for the events of type E.
package io.papermc.paper.plugin.lifecycle.event.types;

public final class LifecycleEventType<E> {
}

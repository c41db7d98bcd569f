/*
 * Task whose getDelayMillis runs the stored action on every call and then returns -1.
 */
package util.tasks;

public final class ActionTask extends Task {
    final kotlin.jvm.functions.Function0 action;

    public ActionTask(kotlin.jvm.functions.Function0 action, String name, boolean isImmediate, String id, boolean isExclusive) {
        super(id, isExclusive);
        this.action = action;
    }

    @Override
    public long getDelayMillis() {
        action.invoke();
        return -1L;
    }
}

package app.event;

import androidx.annotation.Nullable;

/**
 * Used for events that dispatch only one time. Example: navigation, Snackbars,...
 */
public class Event<T> {

    private T content;
    private boolean handled = false;

    /**
     * Null content is rejected so a null from getContentIfNotHandled always means already handled.
     */
    public Event(T content) {
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        this.content = content;
    }
    public Event(T content,boolean handled){
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        this.content = content;
        this.handled = handled;
    }

    @Nullable
    public T getContentIfNotHandled() {
        if (handled){
            return null;
        }
        handled = true;
        return content;
    }

    /**
     * Returns whether the content has already been handled.
     */
    public boolean isHandled(){
        return handled;
    }

    public T peekContent() {
        return content;
    }
}

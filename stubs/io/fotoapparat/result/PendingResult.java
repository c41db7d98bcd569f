// Stand-in for Fotoapparat's PendingResult (Fotoapparat is not served by a registry): a value that arrives later.
package io.fotoapparat.result;

public class PendingResult<T> {
    public interface Callback<T> {
        void onResult(T result);
    }

    private T value;
    private boolean available;
    private Callback<T> callback;

    public void whenAvailable(Callback<T> callback) {
        this.callback = callback;
        if (available) {
            callback.onResult(value);
        }
    }

    void set(T value) {
        this.value = value;
        available = true;
        if (callback != null) {
            callback.onResult(value);
        }
    }
}

// Stand-in for RxJava's CompositeDisposable under its short name; a() disposes what it holds.
package c.b.a;

import io.reactivex.disposables.CompositeDisposable;

public final class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Nothing can be added here, so this disposes an empty set.
     */
    public void a() {
        disposables.dispose();
    }
}

/** Stand-in for RxJava's observer: receives a call's item, its completion or its error. */
package h.a.a.g;

public interface a<T> {
    /** Completed. */
    void a();

    /** Failed. */
    void f(Throwable e);

    /** The item. */
    void g(T t);
}

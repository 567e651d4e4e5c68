// Stand-in for the maker's HTTP library: a callback that receives one value.
package cc.fish.fishhttp.thread;

public interface Done<T> {
    void run(T t);
}

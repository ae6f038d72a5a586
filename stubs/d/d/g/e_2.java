// Stand-in for the downloader library that PyHujngTyza calls, which no registry serves: the
// called members only.
package d.d.g;

/** Told how many bytes of how many have arrived. */
public interface e_2 {
    void a(long downloaded, long total);
}

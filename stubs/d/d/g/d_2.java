// Stand-in for the downloader library that PyHujngTyza calls, which no registry serves: the
// called members only.
package d.d.g;

/** Told how a download ended: a(error) on failure, b() when the file is complete. */
public interface d_2 {
    void a(d.d.e.a error);

    void b();
}

// Stand-in for the downloader library that PyHujngTyza calls, which no registry serves: the
// called members only.
package d.d;

/** Starts a download request for an address, a folder and a file name. */
public final class a {
    private a() {
    }

    public static d.d.c.a.j a(String url, String dir, String name) {
        return new d.d.c.a.j(url, dir, name);
    }
}

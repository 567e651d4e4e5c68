/*
 * Keeps one process-wide instance that gathers identity values from a set of r sources, merges
 * them into a bc snapshot and caches that snapshot in a file under the app's files directory. On
 * creation it loads the tags marked invalid from shared preferences and registers only sources
 * whose tag is not in that set. It then restores the cached snapshot and drops sources that report
 * themselves unusable. Later calls to a() poll the sources at most once per interval, 24 hours by
 * default. When any source has changed, it rebuilds the snapshot, saves the invalid tags and
 * rewrites the cache.
 */
package u.aly;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class v {

    private final String b = "umeng_it.cache";

    public static v a;

    // latest calculated data
    private bc d = null;
    // to save all the available sources
    private Set<r> g = new HashSet<r>();
    // to save/load invalid identities
    private a h = null;
    // cache file
    private File c;
    // time for the last check
    private long e;
    // minimum interval between two checks (ms)
    private long f;


    /**
     * The invalid tags must be loaded here, before any source is added, because a(r) filters
     * sources against them.
     */
    v(Context context) {
        c = new File(context.getFilesDir(), b);
        f = 24 * 60 * 60 * 1000;// 24h
        h = new a(context);
        h.b();
    }

    /**
     * Only the first call's Context is used; the cache is loaded by e() after all sources are
     * registered, so each source can receive the restored snapshot.
     */
    public static synchronized v a(Context context) {
        if (a == null) {
            a = new v(context);
            // add all the sources here:
            a.a(new w(context));
            a.a(new s(context));
            a.a(new ab(context));
            a.a(new aa(context));
            a.a(new u(context));
            a.a(new y(context));
            a.a(new z());
            a.a(new ac_2(context));
            a.e();
        }
        return a;
    }

    /**
     * Returns false when the tag is marked invalid or when the set already holds an equal source.
     */
    public boolean a(r identitySource) {
        if (h.a(identitySource.b())) {
            return g.add(identitySource);
        }
        return false;
    }

    /**
     * A zero or negative interval makes every a() call run the checks.
     */
    public void a(long millis) {
        f = millis;
    }

    /**
     * e starts at 0, so the first call runs. With e=1000 and f=86400000, a call at time 5000
     * returns at once; e is advanced even when nothing changed.
     */
    public void a() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - e < f) // at most once per check interval
            return;
        boolean changed = false;
        for (r source : g) {
            // A source counts as changed only if it is usable and a() reports a change. If it
            // becomes unusable afterwards, its tag is recorded as invalid and it will not be
            // registered again after a restart.
            if (source.c() && source.a()) {
                changed = true;
                if (!source.c()) {
                    h.b(source.b());
                }
            }
        }
        // The snapshot is rebuilt first so that f() writes the new data, not the old.
        if (changed) {
            g();
            h.a();
            f();
        }
        e = currentTime;
    }

    public bc b() {
        return d;
    }

    /**
     * Ids are keyed by each usable source's tag and records are concatenated. The finished object
     * is swapped in under the lock, so b() sees either the old snapshot or the complete new one.
     */
    private void g() {
        bc cd = new bc();
        Map<String, bb> idmap = new HashMap<String, bb>();
        List<ba> recordList = new ArrayList<ba>();

        for (r s : g) {
            if (s.c()) {
                if (s.d() != null) {
                    idmap.put(s.b(), s.d());
                }
                if (s.e() != null && !s.e().isEmpty()) {
                    recordList.addAll(s.e());
                }
            }
        }

        cd.a(recordList);
        cd.a(idmap);
        synchronized (this) {
            d = cd;
        }
    }

    public String c() {
        return null;
    }

    /**
     * Clears the records of usable sources, then marks the snapshot with b(false) and rewrites the
     * cache only if some source held records.
     */
    public void d() {
        // clear records
        boolean l = false;
        for (r source : g) {
            if (source.c()) {
                if (source.e() != null && !source.e().isEmpty()) {
                    l = true;
                    source.a((List) null);
                }
            }
        }

        if (l) {
            d.b(false);
            f();
        }

    }

    /**
     * Does nothing when no readable cache exists. Otherwise each source receives the cached
     * snapshot, sources that then report unusable are dropped, and d is rebuilt from the remaining
     * sources.
     */
    public void e() {
        bc cd = h();
        if (cd != null) {
            // remove unused sources
            List<r> toRemove = new ArrayList<r>(g.size());
            synchronized (this) {
                d = cd;
                for (r source : g) {
                    source.a(d);
                    if (!source.c()) {
                        toRemove.add(source);
                    }
                }
                // Removal happens after the loop, because removing from a HashSet while iterating
                // it with for-each throws ConcurrentModificationException.
                for (r r : toRemove) {
                    g.remove(r);
                }
            }
            g();
        }
    }


    public void f() {
        if (d != null) {
            a(d);
        }
    }

    // reads the cached data from the cache file, null if missing or unreadable
    private bc h() {
        if (c.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(c);
                // Any exception while reading or decoding is printed and yields null; bk.c(fis)
                // runs in every case, even when fis is still null.
                byte[] rawData = bk.b(fis);
                bc data = new bc();
                bs cp = new bs();
                cp.a(data, rawData);
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bk.c(fis);
            }
        }
        return null;
    }

    // writes the given data to the cache file
    private void a(bc data) {
        if (data != null) {
            try {
                byte[] byteData;
                // Serialisation takes the same lock that g() and e() use to swap d, while the file
                // write happens outside it; failures are printed, not thrown.
                synchronized (this) {
                    by cp = new by();
                    byteData = cp.a(data);
                }

                if (byteData != null) {
                    bk.a(c, byteData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Set of invalid identity tags, persisted as one comma-joined string under "invld_id" in the
     * preferences returned by ap.a.
     */
    public static class a {
        private Set<String> b = new HashSet<String>();

        private Context a;

        public a(Context context) {
            this.a = context;
        }

        public boolean a(String idTag) {
            // True means the tag has not been marked invalid.
            return !b.contains(idTag);
        }

        public void b(String idTag) {
            b.add(idTag);
        }

        public void c(String idTag) {
            b.remove(idTag);
        }

        public void a() {
            // An empty set writes nothing, so a previously stored list stays as it is. A set {x,
            // y} is saved as "x,y" in HashSet order, after the trailing comma is removed.
            if (!b.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String i : b) {
                    sb.append(i);
                    sb.append(',');
                }
                sb.deleteCharAt(sb.length() - 1);
                SharedPreferences preferences = ap.a(a);
                preferences.edit().putString("invld_id", sb.toString()).commit();
            }
        }

        public void b() {
            SharedPreferences preferences = ap.a(a);
            String str = preferences.getString("invld_id", null);
            if (!TextUtils.isEmpty(str)) {
                // Empty pieces are skipped, so "x,,y" restores x and y; a missing or empty value
                // adds nothing.
                String[] splits = str.split(",");
                if (splits != null) {
                    for (String s : splits) {
                        if (!TextUtils.isEmpty(s)) {
                            b.add(s);
                        }
                    }
                }
            }
        }
    }

}

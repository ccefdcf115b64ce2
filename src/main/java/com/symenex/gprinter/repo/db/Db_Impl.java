/*
 * Room-based database class that owns the two tables label_board and goods. h builds the open
 * helper whose callback does four jobs: a creates the tables, the barcode index and
 * room_master_table; b drops the two tables; d keeps the opened db; g checks the live schema
 * against the expected columns. g() passes both table names to o_2. m maps each DAO interface to
 * the converters its implementation needs. labelBoardDao and goodsDao create their implementations
 * lazily, at most once per instance.
 */
package com.symenex.gprinter.repo.db;

import a1.g_2;

import androidx.room.h0_2;
import androidx.room.i0_2;
import androidx.room.i_2;
import androidx.room.o_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Db_Impl extends Db {
    /**
     * Written only by labelBoardDao under the lock; volatile lets the unlocked read at its start
     * see a fully built object.
     */
    private volatile y4.LabelBoardDao labelBoardDao;

    private volatile y4.GoodsDao goodsDao;

    @Override
    protected o_2 g() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        String str = "label_board";
        String str2 = "goods";

        // The table names given here must match the CREATE statements in h.
        return new o_2(this, hashMap, hashMap2, str, str2);
    }

    @Override
    protected b1.c_2 h(i_2 configuration) {
        final int i = 5;

        i0_2 openHelper = new i0_2(configuration, new i0_2.a_2(i) {
            @Override
            public void a(b1.b_2 db) {
                // Every label_board column is NOT NULL, and g's check below expects exactly these
                // six columns.
                db.F("CREATE TABLE IF NOT EXISTS `label_board` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT NOT NULL, `remote_public_id` INTEGER NOT NULL, `remote_private_id` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `sync` INTEGER NOT NULL)");

                db.F("CREATE TABLE IF NOT EXISTS `goods` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT NOT NULL, `goodsName` TEXT, `goodsType` TEXT, `trademark` TEXT, `spec` TEXT, `price` TEXT, `count` TEXT, `unit` TEXT, `level` TEXT, `ycd` TEXT, `productDate` TEXT, `expireDate` TEXT, `manuName` TEXT, `manuAddress` TEXT, `qs` TEXT, `nw` TEXT, `gw` TEXT, `note` TEXT, `description` TEXT, `width` TEXT, `height` TEXT, `depth` TEXT)");
                // SQLite rejects a second goods row with a barcode that is already stored, unless
                // the statement names a conflict clause.
                db.F("CREATE UNIQUE INDEX IF NOT EXISTS `index_goods_barcode` ON `goods` (`barcode`)");
                db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id with INSERT OR REPLACE keeps one row in this table, however often a
                // runs. The hash string stored here is the same one passed to i0_2 below.
                db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24fa4a465c8d669bef654e775cab82df')");
            }

            @Override
            public void b(b1.b_2 db) {
                // Drops both tables and then calls b(db) on every entry of g, in list order, if g
                // is set.
                db.F("DROP TABLE IF EXISTS `label_board`");
                db.F("DROP TABLE IF EXISTS `goods`");
                if (Db_Impl.this.g != null) {
                    int size = Db_Impl.this.g.size();

                    for (int i = 0; i < size; i++) {
                        ((h0_2.b_2) Db_Impl.this.g.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void c(b1.b_2 db) {
                // Calls a(db) on each entry of g, in order; it does nothing when g is null.
                if (Db_Impl.this.g != null) {
                    int size = Db_Impl.this.g.size();

                    for (int i = 0; i < size; i++) {
                        ((h0_2.b_2) Db_Impl.this.g.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(b1.b_2 db) {
                // Stores the db in field a first, then runs r(db), and only then calls c(db) on
                // each entry of g.
                Db_Impl.this.a = db;
                Db_Impl.this.r(db);
                if (Db_Impl.this.g != null) {
                    int size = Db_Impl.this.g.size();

                    for (int i = 0; i < size; i++) {
                        ((h0_2.b_2) Db_Impl.this.g.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(b1.b_2 db) {

            }

            @Override
            public void f(b1.b_2 db) {
                // Hands the db to a1.c_2.a; this callback does nothing else.
                a1.c_2.a(db);
            }

            @Override
            protected i0_2.b_2 g(b1.b_2 db) {
                // Expected label_board columns. The boolean argument follows NOT NULL in the
                // CREATE statement, and the fourth argument is 1 only for the primary key id.
                HashMap<String, g_2.a_2> hashMap = new HashMap<>(6);
                hashMap.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("json", new g_2.a_2("json", "TEXT", true, 0, null, 1));
                hashMap.put("remote_public_id", new g_2.a_2("remote_public_id", "INTEGER", true, 0, null, 1));
                hashMap.put("remote_private_id", new g_2.a_2("remote_private_id", "INTEGER", true, 0, null, 1));
                hashMap.put("update_time", new g_2.a_2("update_time", "INTEGER", true, 0, null, 1));
                hashMap.put("sync", new g_2.a_2("sync", "INTEGER", true, 0, null, 1));
                HashSet<g_2.b_2> hashSet = new HashSet<>(0);
                HashSet<g_2.d_2> hashSet2 = new HashSet<>(0);
                g_2 labelBoardInfo = new g_2("label_board", hashMap, hashSet, hashSet2);
                g_2 labelBoardExisting = g_2.a(db, "label_board");
                // Compares the expected table with the one read from db. On the first mismatch it
                // returns false, with a message that shows the expected and the found table.
                if (!labelBoardInfo.equals(labelBoardExisting)) {
                    return new i0_2.b_2(false, "label_board(com.symenex.gprinter.entity.db.LabelBoardEntity).\n Expected:\n" + labelBoardInfo + "\n Found:\n" + labelBoardExisting);
                }
                // In goods, the boolean is true only for id and barcode, the two NOT NULL columns;
                // all other columns may hold null.
                HashMap<String, g_2.a_2> hashMap2 = new HashMap<>(23);
                hashMap2.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("barcode", new g_2.a_2("barcode", "TEXT", true, 0, null, 1));
                hashMap2.put("goodsName", new g_2.a_2("goodsName", "TEXT", false, 0, null, 1));
                hashMap2.put("goodsType", new g_2.a_2("goodsType", "TEXT", false, 0, null, 1));
                hashMap2.put("trademark", new g_2.a_2("trademark", "TEXT", false, 0, null, 1));
                hashMap2.put("spec", new g_2.a_2("spec", "TEXT", false, 0, null, 1));
                hashMap2.put("price", new g_2.a_2("price", "TEXT", false, 0, null, 1));
                hashMap2.put("count", new g_2.a_2("count", "TEXT", false, 0, null, 1));
                hashMap2.put("unit", new g_2.a_2("unit", "TEXT", false, 0, null, 1));
                hashMap2.put("level", new g_2.a_2("level", "TEXT", false, 0, null, 1));
                hashMap2.put("ycd", new g_2.a_2("ycd", "TEXT", false, 0, null, 1));
                hashMap2.put("productDate", new g_2.a_2("productDate", "TEXT", false, 0, null, 1));
                hashMap2.put("expireDate", new g_2.a_2("expireDate", "TEXT", false, 0, null, 1));
                hashMap2.put("manuName", new g_2.a_2("manuName", "TEXT", false, 0, null, 1));
                hashMap2.put("manuAddress", new g_2.a_2("manuAddress", "TEXT", false, 0, null, 1));
                hashMap2.put("qs", new g_2.a_2("qs", "TEXT", false, 0, null, 1));
                hashMap2.put("nw", new g_2.a_2("nw", "TEXT", false, 0, null, 1));
                hashMap2.put("gw", new g_2.a_2("gw", "TEXT", false, 0, null, 1));
                hashMap2.put("note", new g_2.a_2("note", "TEXT", false, 0, null, 1));
                hashMap2.put("description", new g_2.a_2("description", "TEXT", false, 0, null, 1));
                hashMap2.put("width", new g_2.a_2("width", "TEXT", false, 0, null, 1));
                hashMap2.put("height", new g_2.a_2("height", "TEXT", false, 0, null, 1));
                hashMap2.put("depth", new g_2.a_2("depth", "TEXT", false, 0, null, 1));
                HashSet<g_2.b_2> hashSet3 = new HashSet<g_2.b_2>(0);
                HashSet<g_2.d_2> hashSet4 = new HashSet<g_2.d_2>(1);
                // The expected schema includes the unique barcode index, so a goods table without
                // it fails the check even if its columns match.
                hashSet4.add(new g_2.d_2("index_goods_barcode", true, Arrays.asList("barcode")));
                g_2 goodsInfo = new g_2("goods", hashMap2, hashSet3, hashSet4);
                g_2 goodsExisting = g_2.a(db, "goods");
                if (!goodsInfo.equals(goodsExisting)) {
                    return new i0_2.b_2(false, "goods(com.symenex.gprinter.entity.db.Goods).\n Expected:\n" + goodsInfo + "\n Found:\n" + goodsExisting);
                }
                // Success comes back only when both tables match; the message is then null.
                return new i0_2.b_2(true, null);
            }
        }, "24fa4a465c8d669bef654e775cab82df", "c5e222c590cdb8766b341038a78b1d09");
        // Wraps openHelper together with configuration.b and configuration.c, then hands the
        // result to configuration.a's factory, which returns the helper.
        b1.c_2.b_2 helperConfig = b1.c_2.b_2.a(configuration.b).c(configuration.c).b(openHelper).a();
        return configuration.a.a(helperConfig);
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> m() {
        // Keys are the DAO interfaces; values are the converter lists that the generated
        // implementations report.
        HashMap hashMap = new HashMap();
        hashMap.put(y4.LabelBoardDao.class, LabelBoardDao_Impl.getRequiredConverters());
        hashMap.put(y4.GoodsDao.class, GoodsDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public y4.LabelBoardDao labelBoardDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check stops two threads from both creating one.
        if (labelBoardDao != null) {
            return labelBoardDao;
        } else {
            synchronized (this) {
                if (labelBoardDao == null) {
                    labelBoardDao = new LabelBoardDao_Impl(this);
                }
                return labelBoardDao;
            }
        }
    }

    @Override
    public y4.GoodsDao goodsDao() {
        // Same lazy pattern as labelBoardDao, so each Db_Impl builds at most one GoodsDao_Impl.
        if (goodsDao != null) {
            return goodsDao;
        } else {
            synchronized (this) {
                if (goodsDao == null) {
                    goodsDao = new GoodsDao_Impl(this);
                }
                return goodsDao;
            }
        }
    }
}

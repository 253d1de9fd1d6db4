/*
 * Gives the mall tests a shared base that closes the goods database singleton after each test, so
 * the next test opens it against its own fresh data folder.
 */
package com.daltaria.mall;

import com.daltaria.BackendTestBase;
import com.daltaria.db.GoodsDataBaseHelper;

import org.junit.After;

/** The recommend tab's and the mall's tests: the backend stand-in, and the goods database closed after each test. */
abstract class MallTestBase extends BackendTestBase {

    /** The goods database helper (cart, search history) is a singleton too; each test has a fresh data folder. */
    @After
    public void closeGoodsDatabase() throws Exception {
        closeSingleton(GoodsDataBaseHelper.class);
    }
}

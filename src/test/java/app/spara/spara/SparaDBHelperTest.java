/*
 * Checks SparaDBHelper as a word store of its own. insertData adds Spanish–Arabic pairs; the Auto
 * queries match part of a word on either side, while getArabicData and getSpanishData match the
 * whole word. A SparaDB over the copied file does not see the helper's rows. onUpgrade leaves the
 * table empty.
 */
package app.spara.spara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SparaDBHelperTest {

    @Test
    public void storesPairsAndReadsThemBackBySubstringAndExactMatch() throws Exception {
        SparaDBHelper helper = new SparaDBHelper(RuntimeEnvironment.getApplication());
        assertTrue(helper.insertData("tren", "قطار"));
        assertTrue(helper.insertData("trenes", "قطارات"));

        assertEquals(Arrays.asList("tren", "trenes"), helper.getSpanishDataAuto("re"));
        assertEquals(Arrays.asList("قطار", "قطارات"), helper.getArabicDataAuto("طار"));
        assertEquals(Arrays.asList("قطار"), helper.getArabicData("tren"));
        assertEquals(Arrays.asList("trenes"), helper.getSpanishData("قطارات"));
        // "re" is only part of a word, so the whole-word lookup finds nothing.
        assertTrue(helper.getArabicData("re").isEmpty());

        SparaDB sparaDB = new SparaDB(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        sparaDB.prepareDatabase();
        // The helper's rows are absent from the prepared copy, so the two stores are kept apart.
        assertTrue(sparaDB.getArabicData("tren").isEmpty());

        // A version increase leaves an empty table.
        helper.onUpgrade(helper.getWritableDatabase(), SparaDBHelper.DBVersion, SparaDBHelper.DBVersion + 1);
        // An empty string matches every stored word, so this shows that no rows are left.
        assertTrue(helper.getSpanishDataAuto("").isEmpty());
    }
}

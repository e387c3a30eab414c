/*
 * Parses seven file entries with Gson and asks FileUrlBuilder for a list by a type code, a prefix
 * and a thumbnail flag. The prefix is joined directly to the chosen URL, with no separator added.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;

import com.garritia.rosewood.api.account.FileUrlBuilder;
import com.garritia.rosewood.bean.ProductInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** FileUrlBuilder: photos are types 1, 6, 7, detail photos 2, videos 5, 8, in the files' order. */
public class ProductFileUrlsTest {

    @Test
    public void eachListTakesItsTypes() {
        List<ProductInfo.FileVo> files = new Gson().fromJson("{fileVos:[{encryptUrl:a,encryptThumUrl:a_s,type:6},"
                + "{encryptUrl:b,type:2},{encryptUrl:c,encryptThumUrl:c_s,type:1},{encryptUrl:d,type:8},"
                + "{encryptUrl:e,encryptThumUrl:e_s,type:7},{encryptUrl:f,type:5},{encryptUrl:g,type:3}]}",
                ProductInfo.class).getFileVos();
        FileUrlBuilder urls = FileUrlBuilder.getInstance();
        // With the flag true the thumbnail URLs are used: a_s, c_s, e_s, from types 6, 1 and 7,
        // kept in file order rather than sorted by type.
        assertEquals(Arrays.asList("m/a_s", "m/c_s", "m/e_s"), urls.buildFileUrls(files, "m/", 1, true));
        assertEquals(Arrays.asList("m/a", "m/c", "m/e"), urls.buildFileUrls(files, "m/", 1, false));
        assertEquals(Arrays.asList("m/b"), urls.buildFileUrls(files, "m/", 2, false));
        // Asking for type 5 also collects type 8, with d before f by position. Asking for 3 gives
        // an empty list even though file g carries that type.
        assertEquals(Arrays.asList("m/d", "m/f"), urls.buildFileUrls(files, "m/", 5, false));
        assertEquals(Collections.emptyList(), urls.buildFileUrls(files, "m/", 3, false));
    }
}

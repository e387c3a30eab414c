/*
 * Selects a product's files by a type group and builds one address per match by joining baseUrl
 * with the file's encrypted path, or its thumbnail path when isIcon is true.
 */
package com.garritia.rosewood.api.account;

import com.garritia.rosewood.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class FileUrlBuilder {
    private static FileUrlBuilder instance;

    public static FileUrlBuilder getInstance() {
        return instance == null ? instance = new FileUrlBuilder() : instance;
    }

    /**
     * 获取 fileUrl
     * 
     * @param type
     *            1 取类型为 1、6、7 的文件，2 取类型为 2 的文件，5 取类型为 5、8 的文件
     * @param isIcon
     *            为 true 时取缩略图地址
     */
    public List<String> buildFileUrls(List<ProductInfo.FileVo> files,String baseUrl, int type, boolean isIcon) {
        String decryptUrl = "";
        List<String> imageUrls = new ArrayList<String>();
        // Output keeps the input order; a type outside 1, 2 and 5, such as 3, matches nothing and
        // yields an empty list.
        for (ProductInfo.FileVo file : files) {
            boolean isBuild = false;
            switch (type) {
            case 1:
                if (1 == file.getType() || 6 == file.getType() || 7 == file.getType()) {
                    isBuild = true;
                }
                break;
            case 2:
                if (2 == file.getType()) {
                    isBuild = true;
                }
                break;
            case 5:
                // For example, type 5 with files of types 5, 8 and 2 returns two addresses.
                if (5 == file.getType() || 8 == file.getType()) {
                    isBuild = true;
                }
                break;
            default:
                break;
            }
            if (isBuild) {
                if(isIcon){
                    // Plain concatenation adds no separator, so baseUrl and the path must join as
                    // given.
                    decryptUrl = baseUrl + file.getEncryptThumUrl();
                }else{
                    decryptUrl = baseUrl + file.getEncryptUrl();
                }
                imageUrls.add(decryptUrl);
            }
        }
        return imageUrls;
    }
}

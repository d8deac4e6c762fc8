/*
 * Gives news details their own singleton; parsing is inherited unchanged from ATVNewsDTO.
 */
package com.cylefen.appstv.data.dto;

public class ATVNewsDetailDTO extends ATVNewsDTO {
    private static ATVNewsDetailDTO instance;

    public static ATVNewsDetailDTO getInstance() {
        if (instance == null) {
            instance = new ATVNewsDetailDTO();
        }

        return instance;
    }
}

/*
 * Six string constants for status codes, one success code and five whose values end in Error, each
 * implicitly public, static and final.
 */
package com.teldalio.chaodewang.fangdong.api.result;

public interface ApiCode
{
    String SUCCESS_CODE = "ok";

    String TOKEN_ERROR_CODE = "tokenError";

    String MEAL_EXPIRE_ERROR_CODE = "mealExpiredError";

    String FREE_EXPIRE_ERROR_CODE = "freeExpiredError";

    String HINT_ERROR_CODE = "strongHintError";

    String SET_ADDRESS_ERROR_CODE = "notSettingPositionError";
}

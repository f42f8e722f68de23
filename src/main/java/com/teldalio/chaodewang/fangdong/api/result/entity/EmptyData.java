/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class EmptyData
{
}

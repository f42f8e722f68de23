/*
 * Generic response wrapper holding a return code, a message, an int total count and two payload
 * fields of type T, all set and read through plain accessors with no checks.
 */
package com.teldalio.chaodewang.fangdong.api.result;

public class ApiMapResult<T>
{
    private String returnCode;
    private String returnMessage;
    private int totalCount;
    /**
     * returnMap and data share type T but are independent fields; setting one leaves the other
     * unchanged, so a reader must know which one was filled.
     */
    private T returnMap;
    private T data;

    public String getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }

    public String getReturnMessage()
    {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage)
    {
        this.returnMessage = returnMessage;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    public T getReturnMap()
    {
        return returnMap;
    }

    public void setReturnMap(T returnMap)
    {
        this.returnMap = returnMap;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }
}

/*
 * Paging defaults as numbers and as strings: first page 1, page size 30.
 */
package com.talrarel;

public interface Constant {
    long FIRST_PAGE_INT = 1;
    long PAGE_SIZE_INT = 30;

    String PAGE_SIZE = Long.toString(PAGE_SIZE_INT); //每页数据
    String FIRST_PAGE = Long.toString(FIRST_PAGE_INT); //第一页页码
}

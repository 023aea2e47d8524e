package com.jalnevio.employee.dao;

/**
 * 数据库逻辑操作类
 */
public class BaseDao<T> {

}

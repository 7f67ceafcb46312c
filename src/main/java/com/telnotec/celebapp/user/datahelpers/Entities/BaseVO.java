package com.telnotec.celebapp.user.datahelpers.Entities;

/**
 * Common parent of the value objects that the DAOs store as one JSON value.
 */
public class BaseVO {
}

/*
 * Adds nothing to BaseBean; the reply is judged only by its inherited status().
 */
package com.garritia.rosewood.bean;

public class RLoginOff extends BaseBean {
}

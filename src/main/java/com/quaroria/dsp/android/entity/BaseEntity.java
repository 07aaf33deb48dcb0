/*
 * Common empty parent that marks each entity subclass as Serializable.
 */
package com.quaroria.dsp.android.entity;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

}

/*
 * Plain Serializable holder for fields describing a logged-in client; it has no parsing or
 * behaviour.
 */
package com.quaroria.dsp.android.entity;

public class ClientLoginInfo extends BaseEntity {

    public int cid;
    public String cname;
    public int pid;
    public double dailyBudget;
    public int licEffect;
    public int certStatus;
    public String certStatusText;
    public int roleId;
    public int autopause;
}

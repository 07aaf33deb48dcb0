/*
 * Describes one queued HTTP call: its URL, parameters, method, priority and callback, and how the
 * parameters are encoded into a body.
 */
package com.quaroria.dsp.android.net;

import java.util.Map;

public interface Request {
  public void setUrl(String url);
  
  public String getUrl();
  
  public Map getParams();

  public int getMethod();
  
  public ResponseCallback getCallback();
  
  public int getPriority();

  public boolean acceptsGzip();
  
  public String encodeParams(boolean withSession);

  public byte[] getBodyBytes(boolean withSession);
}

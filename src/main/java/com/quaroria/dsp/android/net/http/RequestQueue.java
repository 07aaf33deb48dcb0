/*
 * Routes requests into three priority queues, each served by its own worker threads created on
 * first use, and turns raw reply bytes into callback calls. parseJsonBytes decodes a body.
 * dispatchResponse checks the code field and picks onSuccess, onPartialSuccess or onResultFailure.
 * A missing or unreadable reply is answered as a connectivity error.
 */
package com.quaroria.dsp.android.net.http;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.RequestDispatcher;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestQueue implements RequestDispatcher {

	private static RequestDispatcher instance = new RequestQueue();

	private Vector urgentQueue = new Vector();
	private Vector normalQueue = new Vector();
	private Vector idleQueue = new Vector();

	private RequestWorker[] urgentWorkers = null;
	private RequestWorker[] normalWorkers = null;
	private RequestWorker idleWorker = null;

	private static byte[] emptyBytes = new byte[0];

	private RequestQueue() {
		// Set once when the singleton is built; it turns off HTTP keep-alive for the whole
		// process.
		System.setProperty("http.keepAlive", "false");
	}

	public static RequestDispatcher getInstance() {
		return instance;
	}

	/**
	 * Synchronized and null-checked, so the two urgent workers, the three low-thread-priority
	 * normal workers and the one idle worker start only once.
	 */
	private synchronized void startWorkers() {
		if (urgentWorkers == null) {
			urgentWorkers = new RequestWorker[2];
			for (int i = 0; i < urgentWorkers.length; i++) {
				urgentWorkers[i] = new RequestWorker(urgentQueue);
				urgentWorkers[i].start();
			}
		}
		if (normalWorkers == null) {
			normalWorkers = new RequestWorker[3];
			for (int i = 0; i < normalWorkers.length; i++) {
				normalWorkers[i] = new RequestWorker(normalQueue);
				normalWorkers[i].setPriority(Thread.MIN_PRIORITY);
				normalWorkers[i].start();
			}
		}

		if (idleWorker == null) {
			idleWorker = new RequestWorker(idleQueue);
			idleWorker.start();
		}
	}

	/**
	 * requests go into the normal, idle or urgent queue by their priority.
	 * 
	 */
	public void enqueue(Request req) {
		startWorkers();
		if (2 == req.getPriority()) {
			synchronized (this.normalQueue) {
				normalQueue.addElement(req);
				normalQueue.notify();
			}
		} else if(1 == req.getPriority()){
			synchronized (this.idleQueue) {
				idleQueue.addElement(req);
				idleQueue.notify();
			}
		} else {
			synchronized (this.urgentQueue) {
				// Urgent requests go to the front of the vector, while normal and idle ones go to
				// the back; notify wakes one thread waiting on that queue.
				urgentQueue.insertElementAt(req, 0);
				urgentQueue.notify();
			}
		}
	}

	static void dispatchResponse(ResponseCallback cb, Request request,
			JSONObject json) {
		try {
			if (null == json || json.length() == 0) {
				// The synthesized envelope has every key the checks below read, and getInt accepts
				// its numeric strings. It therefore always reaches onResultFailure, and the retry
				// from the catch block stops after one round.
				json = new JSONObject();
				json.put("code", "-1");
				json.put("errCode", "1002");
				json.put("message",
						AppUtils.getStringRes(R.string.msg_connectivity_error));
				json.put("status", "400");
				json.put("data", new JSONObject());
			}

			// Priority 2 replies are judged only by code: 1, 2 or no code at all counts as
			// success, and anything else as failure. Partial success is never signalled, errCode
			// is 0, and the full reply is passed on.
			if (request.getPriority() == 2) {
				if (json.has("code")
						&& (json.getInt("code") == 1 || json
								.getInt("code") == 2)
						|| !json.has("code")) {
					cb.onSuccess(json, 0, "", "200", request);
				} else {
					cb.onResultFailure(json, 0, "", "200", request);
				}
			} else {

				int code = json.getInt("code");

				int errCode = json.getInt("errCode");
				String message = json.getString("message");
				String httpStatus = json.getString("status");
				// Other priorities need code, errCode, message, status and data, and callbacks
				// receive a new object that holds only data.
				JSONObject copy = new JSONObject().put("data",
						json.get("data"));

				if (code == 1) {
					cb.onSuccess(copy, errCode, message, httpStatus,
							request);
				} else if (code == 2) {
					cb.onPartialSuccess(copy, errCode, message, httpStatus,
							request);
				} else {
					cb.onResultFailure(copy, errCode, message, httpStatus,
							request);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply missing one of its keys is answered as a failed connection.
			dispatchResponse(cb, request, null);
		}
	}

	static JSONObject parseJsonBytes(byte[] content) {
		JSONObject json = null;
		if (content != null) {
			try {
				String str = new String(content, "UTF-8");
				// Removes the two-character text backslash-r, not carriage returns. A body that
				// still fails to parse yields null, which dispatchResponse reports as a
				// connectivity error.
				str = str.replace("\\r", "");
				try {
					json = new JSONObject(str);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

}

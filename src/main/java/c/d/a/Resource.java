/*
 * Wraps a loaded value with a status of FAILED, LOADING or SUCCESS, a message and the last
 * Firestore document for paging. The status is null until a setter assigns one. The setters return
 * the same object so calls can be chained.
 */
package c.d.a;

import com.google.firebase.firestore.DocumentSnapshot;

public class Resource<T> {
	public static final String FAIL = "FAILED";
	public static final String LOADING = "LOADING";
	public static final String SUCCESS = "SUCCESS";
	public T data;
	public String status;
	public String message;
	public DocumentSnapshot lastItem;

	/**
	 * Only data and message are set; status stays null until a setter runs.
	 */
	public Resource(String message, T data) {
		this.data = data;
		this.message = message;
	}

	public Resource() {

	}

	public Resource(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public DocumentSnapshot getLastItem() {
		return lastItem;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * A null status counts as not failed.
	 */
	public boolean isFailed() {
		return status != null && status.equals(FAIL);
	}

	public void setData(T data) {
		this.data = data;
	}

	/**
	 * With no message given, the message becomes "FAILED" as well.
	 */
	public Resource setFail() {
		status = FAIL;
		message = FAIL;
		return this;
	}

	public Resource setFail(String message) {
		status = FAIL;
		this.message = message;
		return this;
	}

	public Resource setLastItem(DocumentSnapshot lastItem) {
		this.lastItem = lastItem;
		return this;
	}

	public Resource setLoading() {
		status = LOADING;
		return this;
	}

	public Resource setMessage(String message) {
		this.message = message;
		return this;
	}

	public Resource setStatus(String status) {
		this.status = status;
		return this;
	}

	public Resource setSuccess() {
		status = SUCCESS;
		return this;
	}
}

// Stand-in for the B4A OkHttp library: an OkHttpClient whose answers come as events on the main
// looper: <event>_ResponseSuccess, <event>_ResponseError and, for the body, <event>_StreamFinish.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private OkHttpClient client;
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		client = new OkHttpClient();
	}

	public void Execute(BA ba, OkHttpRequest req, int taskId) {
		execute(ba, req.builder.build(), req.timeout, taskId);
	}

	/** Like Execute, with basic authentication. */
	public void ExecuteCredentials(BA ba, OkHttpRequest req, int taskId, String user, String password) {
		// This stub adds a basic Authorization header to the request before it is sent, whereas
		// B4A's library answers the server's authentication challenge and also supports digest
		// authentication.
		execute(ba, req.builder.build().newBuilder().header("Authorization", Credentials.basic(user, password)).build(), req.timeout, taskId);
	}

	private void execute(final BA ba, Request request, int timeout, final int taskId) {
		OkHttpClient c = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
				.readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
		c.newCall(request).enqueue(new Callback() {
			public void onFailure(Call call, final IOException e) {
				BA.handler.post(new Runnable() {
					public void run() {
						ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responseerror", null, e.toString(), -1, taskId);
					}
				});
			}

			public void onResponse(Call call, final Response response) {
				final OkHttpResponse r = new OkHttpResponse();
				r.response = response;
				BA.handler.post(new Runnable() {
					public void run() {
						if (response.isSuccessful())
							ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responsesuccess", r, taskId);
						else
							ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responseerror", r, response.message(), response.code(), taskId);
					}
				});
			}
		});
	}

	public static class OkHttpRequest {
		private Request.Builder builder;
		private int timeout = 30000;

		public void InitializeGet(String url) {
			builder = new Request.Builder().url(url);
		}

		/** Connect, read and write timeout in milliseconds. */
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
	}

	public static class OkHttpResponse {
		private Response response;

		/** The length of the body, -1 when unknown. */
		public long getContentLength() {
			return response.body().contentLength();
		}

		/** The body as text. */
		public String getErrorResponse() throws IOException {
			return response.body().string();
		}

		public void Release() {
			response.close();
		}

		/** Copies the body to the stream on a background thread, then raises <event>_StreamFinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeOutput, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread(new Runnable() {
				public void run() {
					Exception error = null;
					try {
						InputStream in = response.body().byteStream();
						byte[] buffer = new byte[8192];
						int count;
						while ((count = in.read(buffer)) != -1)
							out.write(buffer, 0, count);
						out.flush();
					} catch (IOException e) {
						error = e;
					} finally {
						response.close();
						if (closeOutput) {
							try {
								out.close();
							} catch (IOException e) {
								if (error == null)
									error = e;
							}
						}
					}
					final Exception e = error;
					BA.handler.post(new Runnable() {
						public void run() {
							if (e != null)
								ba.setLastException(e);
							ba.raiseEvent(OkHttpResponse.this, event, e == null, taskId);
						}
					});
				}
			}).start();
		}
	}
}

package app.core;

/** An HTTP answer: its status code, the body of a 200 and the error body of a 400. */
public class HttpResponse {
  public final int statusCode;
  public final byte[] body;
  public final byte[] errorBody;

  public HttpResponse(int statusCode, byte[] body, byte[] errorBody) {
    this.statusCode = statusCode;
    this.body = body;
    this.errorBody = errorBody;
  }
}

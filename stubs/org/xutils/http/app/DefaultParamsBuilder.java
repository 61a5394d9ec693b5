// Stand-in for xUtils3's DefaultParamsBuilder: named by @HttpRequest; the fields of an annotated
// RequestParams subclass are sent as its parameters (see RequestParams).
package org.xutils.http.app;

public class DefaultParamsBuilder {
}

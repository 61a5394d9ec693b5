// Stand-in for Umeng update's UpdateResponse (not served): the answer of an update check.
package com.umeng.update;

public class UpdateResponse {
}

// Stand-in for the Facebook SDK sample's BaseRequestListener: a RequestListener that only has to
// say what it does with the answer.
package com.facebook.android;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

}

// Stand-in for Firebase In-App Messaging (not served): a campaign message.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
}

/*
 * Deprecated abstract message callback; Carnival stores only its Class, set through
 * setMessageReceivedListener, rather than an instance.
 */
package com.belmenia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@Deprecated
public abstract class CarnivalMessageListener {

	/**
	 * The bundle is always non-null, while the parsed message may be null.
	 */
	public abstract boolean onMessageReceived(@NonNull Context context, @NonNull Bundle messageBundle, @Nullable Message message);
}

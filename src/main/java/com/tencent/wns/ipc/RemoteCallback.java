/*
 * Adapts replies from a remote call into typed results for each kind of request: a raw reply
 * Bundle, or a failure code, becomes a result object handed to one abstract finish method.
 * LocalCallback is the shared contract. onRemoteCallback receives the arguments that were sent
 * plus the reply Bundle and returns whether this callback is done. onTimeout reports failure with
 * an error code. Each subclass casts the arguments to its own Args type, builds the matching
 * result, and makes both entry points final, so users implement only the finish method.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.ipc.RemoteData.AuthArgs;
import com.tencent.wns.ipc.RemoteData.AuthResult;
import com.tencent.wns.ipc.RemoteData.LoginArgs;
import com.tencent.wns.ipc.RemoteData.LoginResult;
import com.tencent.wns.ipc.RemoteData.LogoutArgs;
import com.tencent.wns.ipc.RemoteData.LogoutResult;
import com.tencent.wns.ipc.RemoteData.OAuthResult;
import com.tencent.wns.ipc.RemoteData.RegArgs;
import com.tencent.wns.ipc.RemoteData.RegResult;
import com.tencent.wns.ipc.RemoteData.ReportLogArgs;
import com.tencent.wns.ipc.RemoteData.StatePassArgs;
import com.tencent.wns.ipc.RemoteData.StatePassResult;
import com.tencent.wns.ipc.RemoteData.TransferArgs;
import com.tencent.wns.ipc.RemoteData.TransferResult;
import com.tencent.wns.ipc.RemoteData.WnsInternalBaseResult;

public class RemoteCallback
{
	public static abstract class LocalCallback
	{
		/**
		 * The return value tells the caller whether this reply was the last one. Every subclass
		 * here returns true, except when a TLV transfer reports that more replies follow.
		 */
		public abstract boolean onRemoteCallback(RemoteData args, Bundle resultBundle);
		/**
		 * Defaults to true, and no subclass here overrides it.
		 */
		public boolean isFinished()
		{
			return true;
		}
		/**
		 * @param errorCode 错误码。目前失败回调会在该接口回调，并通过该参数回传错误信息。
		 */
		public abstract void onTimeout(RemoteData args, int errorCode);
	}

	public static abstract class AuthCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			// The cast throws ClassCastException if args is not the AuthArgs this callback was
			// built for.
			onAuthFinished((AuthArgs) args, new AuthResult(resultBundle));
			return true;
		}

		public final void onTimeout(RemoteData args, int errorCode)
		{
			AuthResult result = new AuthResult();
			// Failure arrives as an empty result carrying only the code, so onAuthFinished handles
			// success and failure in one place.
			result.setResultCode(errorCode);
			onAuthFinished((AuthArgs) args, result);
		}
		public abstract void onAuthFinished(AuthArgs args, AuthResult result);
	}

	public static abstract class OAuthLocalCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			// OAuth reuses AuthArgs but parses the Bundle into OAuthResult.
			onAuthFinished((AuthArgs) args, new OAuthResult(resultBundle));
			return true;
		}

		public final void onTimeout(RemoteData args, int errorCode)
		{
			OAuthResult result = new OAuthResult();
			result.setResultCode(errorCode);
			onAuthFinished((AuthArgs) args, result);
		}
		
		public abstract void onAuthFinished(AuthArgs args, OAuthResult result);
	}

	public static abstract class RegCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			onRegisterFinished((RegArgs) args, new RegResult(resultBundle));
			return true;
		}

		public final void onTimeout(RemoteData args, int errorCode)
		{
			RegResult result = new RegResult();
			// Registration records the failure code through setHasError rather than setResultCode.
			result.setHasError(errorCode);
			onRegisterFinished((RegArgs) args, result);
		}
		
		public abstract void onRegisterFinished(RegArgs args, RegResult result);
	}

	public static abstract class StatePassCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			onStatePassFinished((StatePassArgs) args, new StatePassResult(resultBundle));
			return true;
		}
		
		public final void onTimeout(RemoteData args, int errorCode)
		{
			StatePassResult result = new StatePassResult();
			result.setResultCode(errorCode);
			onStatePassFinished((StatePassArgs) args, result);
		}
		
		public abstract void onStatePassFinished(StatePassArgs args, StatePassResult result);
	}

	public static abstract class LoginCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			onLoginFinished((LoginArgs) args, new LoginResult(resultBundle));
			return true;
		}
		
		public final void onTimeout(RemoteData args, int errorCode)
		{
			LoginResult result = new LoginResult();
			result.setResultCode(errorCode);
			onLoginFinished((LoginArgs) args, result);
		}
		
		public abstract void onLoginFinished(LoginArgs args, LoginResult result);
	}
	
	public static abstract class LogoutCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			onLogoutFinished((LogoutArgs) args, new LogoutResult(resultBundle));
			return true;
		}
		
		public final void onTimeout(RemoteData args, int errorCode)
		{
			LogoutResult result = new LogoutResult();
			result.setResultCode(errorCode);
			onLogoutFinished((LogoutArgs) args, result);
		}
		
		public abstract void onLogoutFinished(LogoutArgs args, LogoutResult result);
	}
	
	public static abstract class TransferCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			TransferResult transferResult = null;
			// Parsing a large reply Bundle can exhaust memory. The error is swallowed so the
			// callback still fires with a fallback result.
			try {
				transferResult = new TransferResult(resultBundle);
			} catch (OutOfMemoryError oe) {
			}
			if (transferResult == null) {
				// The fallback is marked non-TLV and carries internal code 528, so the return
				// below is true and the request ends.
				transferResult = new TransferResult();
				transferResult.setTlv(false);
				transferResult.setInternalWnsCode(528);
			}
			onTransferFinished((TransferArgs) args, transferResult);
			// For example, a TLV reply with hasNext true returns false, so further replies are
			// expected. A TLV reply with hasNext false, or any non-TLV result, returns true.
			return transferResult.isTlv() ? !transferResult.isHasNext() : true;
		}
		
		public final void onTimeout(RemoteData args, int errorCode)
		{
			TransferResult transferResult = new TransferResult();
			// Only the internal code is set; the TLV flag keeps its default from the no-argument
			// constructor.
			transferResult.setInternalWnsCode(errorCode);
			onTransferFinished((TransferArgs) args, transferResult);
		}
		
		public abstract void onTransferFinished(TransferArgs args, TransferResult result);
	}
	
	public static abstract class ReportLogCallback extends LocalCallback
	{
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			// Follows the same out-of-memory fallback and continuation rule as TransferCallback,
			// but delivers to onReportLogFinished.
			TransferResult transferResult = null;
			try {
				transferResult = new TransferResult(resultBundle);
			} catch (OutOfMemoryError oe) {
			}
			if (transferResult == null) {
				transferResult = new TransferResult();
				transferResult.setTlv(false);
				transferResult.setInternalWnsCode(528);
			}
			onReportLogFinished((ReportLogArgs) args, transferResult);
			return transferResult.isTlv() ? !transferResult.isHasNext() : true;
		}
		
		public final void onTimeout(RemoteData args, int errorCode)
		{
			TransferResult transferResult = new TransferResult();
			transferResult.setInternalWnsCode(errorCode);
			onReportLogFinished((ReportLogArgs) args, transferResult);
		}
		
		public abstract void onReportLogFinished(ReportLogArgs args, TransferResult result);
	}
	
	public static abstract class WnsInternalBaseCallback<ArgType, ResultType extends WnsInternalBaseResult> extends LocalCallback
	{
		/**
		 * A single result object is supplied at construction. Every reply or timeout writes into
		 * it, so a second use of the same callback overwrites the earlier result.
		 */
		private ResultType callbackResult = null;
		
		public WnsInternalBaseCallback(ResultType resultObject)
		{
			callbackResult = resultObject;
		}
		
		@Override
		public final boolean onRemoteCallback(RemoteData args, Bundle resultBundle)
		{
			try {
				callbackResult.setContainer(resultBundle);
			} catch (OutOfMemoryError oe) {
				// If the Bundle cannot be taken in for lack of memory, the message and code 528
				// are set on the same result object instead.
				callbackResult.setInternalErrMsg(WnsError.getErrorMessage(528));
				callbackResult.setInternalWnsCode(528);
			}
			onReqFinished(callbackResult);
			return true;
		}
		
		@Override
		public final void onTimeout(RemoteData args, int errorCode)
		{
			// The message is looked up from the error code, so the finish method sees both the
			// code and its text.
			callbackResult.setInternalErrMsg(WnsError.getErrorMessage(errorCode));
			callbackResult.setInternalWnsCode(errorCode);
			onReqFinished(callbackResult);
		}
		
		/**
		 * Gets only the result; unlike the other callbacks, the request arguments are not passed
		 * on.
		 */
		public abstract void onReqFinished(ResultType result);
	}
}

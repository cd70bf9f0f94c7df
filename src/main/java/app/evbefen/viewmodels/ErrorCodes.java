/*
 * Maps a failure to a short string code: LinkFlowErr and server error codes listed in
 * replacedErrorCodes come back unchanged, and every other error gets a code chosen by its type.
 */
package app.evbefen.viewmodels;

import app.evbefen.services.API;
import app.evbefen.services.LinkFlowErr;
import app.layout.LayoutUtilsKt;

import java.util.Set;

public abstract class ErrorCodes {
   // codes that are reported as they are instead of a generic code
   public static final Set replacedErrorCodes = h5.z_2.d(new String[]{"alias_mismatch", "alias_required", "challenge_superseded", "send_seq_invalid", "verify_expired", "invalid_token", "verification_code_error"});
   /**
    * Four of the seven replaced codes; expiredErrorCodes holds two of these four.
    */
   public static final Set retryableErrorCodes = h5.z_2.d(new String[]{"challenge_superseded", "send_seq_invalid", "verify_expired", "invalid_token"});
   public static final Set expiredErrorCodes = h5.z_2.d(new String[]{"verify_expired", "invalid_token"});

   /**
    * Checks in order: a known code, then LinkFlowErr, Server, Http, Network, Handshake and
    * ClockDrift; any other throwable, and null, gives "transport". For example, a LinkFlowErr with
    * code "foo" and no HTTP status gives "server_error".
    */
   public static String errorCodeOf(Throwable err) {
      String known = knownErrorCode(err);
      if (known != null) {
         return known;
      } else if (err instanceof LinkFlowErr) {
         Number httpStatus = ((LinkFlowErr)err).getHttpStatus();
         if (httpStatus != null) {
            // Falls back to "server_error" when the status is null or concatInt returns null.
            String httpCode = LayoutUtilsKt.concatInt(httpStatus.intValue(), "http_");
            if (httpCode != null) {
               return httpCode;
            }
         }

         return "server_error";
      } else if (err instanceof API.APIErr.Server) {
         return ErrorMessages.errorCode(err);
      } else if (err instanceof API.APIErr.Http) {
         return LayoutUtilsKt.concatInt(((API.APIErr.Http)err).getCode(), "http_");
      } else if (err instanceof API.APIErr.Network) {
         return "network";
      } else if (err instanceof API.APIErr.Handshake) {
         return "handshake";
      } else {
         return err instanceof API.APIErr.ClockDrift ? "clock_drift" : "transport";
      }
   }

   /** The server's own code of a server error, else null. */
   public static String serverErrorCodeOf(Throwable err) {
      return err instanceof API.APIErr.Server ? ((API.APIErr.Server) err).getErrCode() : null;
   }

   public static String knownErrorCode(Throwable err) {
      String code;
      if (err instanceof LinkFlowErr) {
         code = ((LinkFlowErr)err).getCode();
      } else {
         code = err instanceof API.APIErr.Server ? ((API.APIErr.Server)err).getErrCode() : null;
      }

      // For example, a Server error whose code is "invalid_token" yields "invalid_token", while
      // one with "rate_limited" yields null.
      return code != null && replacedErrorCodes.contains(code) ? code : null;
   }
}

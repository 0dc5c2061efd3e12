/*
 * Holds the subject and message of an e-mail share with value equality: two instances are equal
 * only when both strings match. hashCode is computed as the subject's hash times 31 plus the
 * message's hash, which keeps it consistent with equals.
 */
package app.share

public class EmailShareInfo constructor(
@JvmField val subject: String
,override val message: String) : ShareInfo() {
  
  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (!(other is EmailShareInfo)) {
      return false
    }
    var info: EmailShareInfo = other
    if (!(this.subject == (info.subject))) {
      return false
    }
    if (!(this.message == (info.message))) {
      return false
    }
    return true
  }
  
  public override fun hashCode(): Int {
    return (this.subject.hashCode()) * 31 + this.message.hashCode()
  }
  
  public override fun toString(): String {
    return "EmailShareInfo(subject=" + this.subject + ", message=" + this.message + ")"
  }
}

// Stand-in for the xiaoneng chat SDK's command message (not served): a command of a given type.
package cn.xiaoneng.core;

public class MessageCommand {
    public int type;
}

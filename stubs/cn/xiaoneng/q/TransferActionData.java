// Stand-in for the xiaoneng chat SDK's transfer data (not served): a chat handed from one agent to another.
package cn.xiaoneng.q;

public class TransferActionData {
    public String srcId;
    public String transferUserId;
}

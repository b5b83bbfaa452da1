/*
 * Holds one read-aloud composition segment, all fields as strings, with path null until set.
 */
package cn.zensaren.playplus.purchased.bean;

//语音朗读合成结果
public class ComposeDetailBean {
    public String read_e;
    public String read_c;
    public String path = null; //自己生成的本地路径
    public String stop_time; //结束时间点
    public String lenght;
}

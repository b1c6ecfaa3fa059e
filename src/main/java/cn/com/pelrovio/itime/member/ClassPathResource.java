package cn.com.pelrovio.itime.member;

/**
 * 注册时创建的资源对象；注册流程只构造它，不调用其成员。
 */
public class ClassPathResource {
}

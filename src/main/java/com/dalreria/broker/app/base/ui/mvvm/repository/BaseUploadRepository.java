package com.dalreria.broker.app.base.ui.mvvm.repository;

import com.dalreria.comm.library.live.BaseRepository;

/**
 * The repository that uploads files before it posts; its requests are BaseRepository's.
 */
public class BaseUploadRepository extends BaseRepository {
}
